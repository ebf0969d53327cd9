// Stand-in for bashell's VoAACEncoder, a native (JNI) AAC encoder. This one does not encode: Enc returns a copy
// of the 16-bit PCM it is given, so what the recorder writes to its ".aac" file is raw PCM.
package com.sinaapp.bashell;

public class VoAACEncoder {

	/** Nothing to set up: there is no native encoder. */
	public void Init(int sampleRate, int bitRate, short channels, short format) {
	}

	public byte[] Enc(byte[] pcm) {
		return pcm.clone();
	}

	public void Uninit() {
	}
}
