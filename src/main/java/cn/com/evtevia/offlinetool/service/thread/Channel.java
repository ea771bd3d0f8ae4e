/*
 * Runs submitted Callables on a fixed pool of daemon threads, created lazily and named
 * rfx-worker-1, rfx-worker-2 and so on. putRequest starts the pool on first use, so calling
 * startWorkers yourself is optional. The pool is never shut down here, and because its threads are
 * daemons they do not keep the JVM alive.
 */
package cn.com.evtevia.offlinetool.service.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 工作线程通道（Worker Thread 模式）：请求放入通道，由固定数量的工作线程执行。
 * 用于并行生成技术规范应答文档。
 */
public class Channel {
	private static final Log logger = LogFactory.getLog(Channel.class);

	private final int workers;
	private ExecutorService executor;

	/**
	 * @param workers 工作线程数
	 */
	public Channel(int workers) {
		// Counts below 1, including zero and negatives, are raised to 1, because a fixed pool
		// needs at least one thread.
		this.workers = workers < 1 ? 1 : workers;
	}

	/**
	 * 启动工作线程，可重复调用
	 */
	public synchronized void startWorkers() {
		if (executor != null) {
			return;
		}
		final AtomicInteger index = new AtomicInteger();
		executor = Executors.newFixedThreadPool(workers, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "rfx-worker-" + index.incrementAndGet());
				t.setDaemon(true);
				return t;
			}
		});
		logger.debug("工作线程已启动：" + workers);
	}

	/**
	 * 放入一个请求；工作线程尚未启动时先启动
	 * 
	 * @param request 请求
	 * @return 请求的结果
	 */
	public <T> Future<T> putRequest(Callable<T> request) {
		startWorkers();
		synchronized (this) {
			return executor.submit(request);
		}
	}
}
