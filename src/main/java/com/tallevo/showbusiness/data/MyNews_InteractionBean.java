/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

public class MyNews_InteractionBean implements Serializable {

}
