/*
 * Records 16 kHz mono 16-bit PCM from the microphone on its own thread until stopRecording is
 * called, reporting status to the handler as message codes 1 to 5. Each chunk read is copied into
 * a new array, and that one array is added to both queues. Reads at start-up whose samples sum to
 * zero are dropped.
 */
package com.example.soundtouchdemo;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.util.concurrent.BlockingQueue;

public class RecordingThread extends Thread
{
    private static int FREQUENCY = 16000;
    private static int CHANNEL  = AudioFormat.CHANNEL_IN_MONO;
    private static int ENCODING  = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Computed once when the class loads. If it is a negative error code, allocating the array in
     * run throws, and the catch sends 4.
     */
    private static int bufferSize = AudioRecord.getMinBufferSize(FREQUENCY, CHANNEL, ENCODING);

    private BlockingQueue<short[]> recordQueue;
    private BlockingQueue<short[]> recordQueue2;

    /**
     * Volatile so that a stop request made on another thread is seen here. It is checked once per
     * loop pass, so stopping waits for the current read to return.
     */
    private volatile boolean setToStopped = false;

    private Handler handler;

    public RecordingThread( Handler handler, BlockingQueue<short[]> recordQueue, BlockingQueue<short[]> recordQueue2)
    {
        this.handler = handler;
        this.recordQueue = recordQueue;
        this.recordQueue2 = recordQueue2;
    }

    public void stopRecording()
    {
        setToStopped = true;

    }

    @Override
    public void run()
    {
        AudioRecord audioRecord = null;
        short[] audio_data = null;
        int readSize = 0;

        boolean isFirstReceived = true;  //录音口刚打开时会有一段全零的数据，需要进行过滤

        try
        {
            audio_data = new short[bufferSize];

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, FREQUENCY, CHANNEL, ENCODING, bufferSize);

            if(audioRecord.getState() == AudioRecord.STATE_INITIALIZED)
            {
                audioRecord.startRecording();
                handler.obtainMessage(1).sendToTarget(); //录音成功
            }
            else
            {
                handler.sendEmptyMessage(3); //录音失败
                // The finally block still runs, releasing the recorder and sending 5.
                return;
            }

            while(true)
            {
                if(setToStopped)
                {
                    break;
                }

                // A negative error result is skipped while isFirstReceived holds, because its sum
                // stays 0. After that it makes the array allocation throw.
                readSize = audioRecord.read(audio_data, 0, audio_data.length);

                if(isFirstReceived)
                {
                    double sum = 0;

                    for(int i = 0; i < readSize; i++)
                    {
                        sum += audio_data[i];
                    }

                    if(sum == 0)
                    {
                        continue;
                    }

                    isFirstReceived = false;

                    handler.obtainMessage(1).sendToTarget();
                }

                short[] data = new short[readSize];

                System.arraycopy(audio_data, 0, data, 0, readSize);

                // Both queues hold the same array instance. If add fails on a full bounded queue,
                // it throws and the catch reports 4.
                recordQueue.add(data);
                recordQueue2.add(data);
            }

            handler.sendEmptyMessage(2); //录音正常结束

            audioRecord.stop();
        }
        catch(Exception t)
        {
            handler.sendEmptyMessage(4); //录音过程中出现异常
        }
        finally //最后，总是会执行这个方法
        {
            try
            {
                // If the recorder was never created, this throws. The empty catch then swallows
                // it, so 5 is not sent.
                audioRecord.release();

                handler.sendEmptyMessage(5); //录音资源回收完成
            }
            catch (Exception ex)
            {

            }
        }
    }
}
