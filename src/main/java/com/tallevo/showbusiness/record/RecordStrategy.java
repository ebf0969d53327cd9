/*
 * Contract for recorders: start, stop, amplitude, old-file deletion, readiness and file path.
 */
package com.tallevo.showbusiness.record;

/**
 * 录音接口，所有录音方式需要实现该接口
 */
public interface RecordStrategy {
	public void start();
	public void stop();
	public double getAmplitude();
	public void deleteOldFile();
	public void ready();
	public String getFilePath();
}
