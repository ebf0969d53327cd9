// Stand-in for Ping++'s PingppLog: the SDK's debug-logging switch (the billing stand-in logs nothing).
package com.pingplusplus.android;

public class PingppLog {

	public static boolean DEBUG = false;
}
