/*
 * Records voice into two WAV files. RecordingThread is given two queues of PCM blocks; a writer
 * thread drains them, writing one queue's blocks unchanged and passing the other's through
 * SoundTouch first. Each file starts with 44 zero bytes, which closeWav overwrites with the real
 * header once the data length is known. stop joins both threads, so a file is complete before it
 * is played, and play releases any earlier MediaPlayer before making a new one.
 */
package com.ellafen.wuhuiliao.widget;

import android.media.MediaPlayer;
import android.os.Handler;

import com.example.soundtouchdemo.RecordingThread;
import com.example.soundtouchdemo.Settings;
import com.example.soundtouchdemo.SoundTouch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Recording and voice changing: RecordingThread's 16 kHz mono PCM goes into two WAV files under
 * Settings.recordingPath, the original voice and the pitch-changed one.
 */
public class SoundTouchClient {
	private Handler handler;
	private File fileBase, fileTouch;
	private RecordingThread recordingThread;
	private Thread writeThread;
	private MediaPlayer mediaPlayer;

	public SoundTouchClient(Handler handler) {
		this.handler = handler;
		fileBase = new File(Settings.recordingPath, "base.wav");
		fileTouch = new File(Settings.recordingPath, "touch.wav");
	}

	/**
	 * A previous recording is stopped and joined first, so its writer has closed the files before
	 * a new run overwrites base.wav and touch.wav.
	 */
	public void start() {
		stop();
		final BlockingQueue<short[]> baseQueue = new LinkedBlockingQueue<short[]>();
		final BlockingQueue<short[]> touchQueue = new LinkedBlockingQueue<short[]>();
		recordingThread = new RecordingThread(handler, baseQueue, touchQueue);
		// The final copy ties the writer to this run's recorder, even after stop sets the field to
		// null.
		final RecordingThread recorder = recordingThread;
		writeThread = new Thread() {
			public void run() {
				SoundTouch soundTouch = new SoundTouch(1.5);
				try {
					FileOutputStream base = openWav(fileBase);
					FileOutputStream touch = openWav(fileTouch);
					// Writes until the recorder has ended and both queues are drained.
					while (recorder.isAlive() || !baseQueue.isEmpty() || !touchQueue.isEmpty()) {
						// The 100 ms wait keeps the loop from spinning while the recorder is
						// quiet; the touch queue is then polled without waiting.
						short[] data = baseQueue.poll(100, TimeUnit.MILLISECONDS);
						if (data != null) {
							base.write(toBytes(data));
						}
						data = touchQueue.poll();
						if (data != null) {
							touch.write(toBytes(soundTouch.process(data)));
						}
					}
					// Headers are written only after the loop ends, because closeWav takes the
					// data length from the finished file's size.
					closeWav(base, fileBase);
					closeWav(touch, fileTouch);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// The recorder starts first, so isAlive is already true at the writer's first check;
		// otherwise, with both queues empty, the loop could end at once.
		recordingThread.start();
		writeThread.start();
	}

	/** Stops recording and waits until both files are closed. */
	public void stop() {
		if (recordingThread == null) {
			return;
		}
		// Joining the recorder and then the writer means the writer has seen the recorder end and
		// has drained both queues before stop returns.
		recordingThread.stopRecording();
		try {
			recordingThread.join();
			writeThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		recordingThread = null;
	}

	private static FileOutputStream openWav(File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		// 44 placeholder bytes, the size of the header that closeWav writes at the start of the
		// file.
		out.write(new byte[44]);
		return out;
	}

	/** Closes the file and writes its WAV header (16 kHz, mono, 16 bit). */
	private static void closeWav(FileOutputStream out, File file) throws IOException {
		out.close();
		// For example, one second of 16 kHz 16-bit mono gives a 32044-byte file, so len is 32000.
		int len = (int) file.length() - 44;
		ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		// Little-endian fields: chunk size 36 + len (file size minus 8), fmt size 16, format 1
		// (PCM), 1 channel, 16000 Hz, byte rate 16000 × 2 = 32000, block align 2, 16 bits, then
		// the data size len.
		b.put("RIFF".getBytes()).putInt(36 + len).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
				.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(len);
		// RandomAccessFile writes from position 0 without truncating, so only the placeholder is
		// replaced.
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		raf.write(b.array());
		raf.close();
	}

	private static byte[] toBytes(short[] data) {
		// Two bytes per sample; the short view takes the buffer's little-endian order, so 0x0102
		// becomes 02 01.
		ByteBuffer b = ByteBuffer.allocate(data.length * 2).order(ByteOrder.LITTLE_ENDIAN);
		b.asShortBuffer().put(data);
		return b.array();
	}

	public void playBase() {
		play(fileBase);
	}

	public void playChange(boolean change) {
		play(change ? fileTouch : fileBase);
	}

	/**
	 * The previous player is released first, so only one plays at a time; if the file is missing,
	 * the error is printed and nothing plays.
	 */
	private void play(File file) {
		mediaPlayerStop();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(file.getAbsolutePath());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void mediaPlayerStop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public File getFileBase() {
		return fileBase;
	}

	public File getFileTouch() {
		return fileTouch;
	}

	public void delFile() {
		fileBase.delete();
		fileTouch.delete();
	}
}
