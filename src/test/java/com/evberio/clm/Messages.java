/*
 * Collects on its own looper thread the messages that executor threads post, so a test can block
 * on each one with a timeout.
 */
package com.evberio.clm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A Handler on its own thread that keeps each message it gets, for tests of the managers.
 */
public class Messages {
	private final BlockingQueue<Message> queue = new LinkedBlockingQueue<Message>();
	public final Handler handler;

	public Messages() {
		HandlerThread thread = new HandlerThread("messages");
		thread.start();
		handler = new Handler(thread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because the looper recycles the original after
				// handleMessage returns.
				queue.add(Message.obtain(msg));
			}
		};
	}

	/**
	 * The next message, waiting up to ten seconds for it.
	 */
	public Message next() throws InterruptedException {
		Message msg = queue.poll(10, TimeUnit.SECONDS);
		if (msg == null) {
			// Failing here, rather than returning null, keeps a missing result from surfacing
			// later as a NullPointerException.
			throw new AssertionError("no message");
		}
		return msg;
	}
}
