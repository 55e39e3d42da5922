// Stand-in for the host game server's task scheduler: a scheduled executor whose idle
// threads end, so that a process exits once its scheduled work is done.
package com.smartfoxserver.v2.util

import java.util.concurrent.{ ScheduledFuture, ScheduledThreadPoolExecutor, TimeUnit }

class TaskScheduler(threads: Int) {
	private val executor = new ScheduledThreadPoolExecutor(threads)
	executor.setKeepAliveTime(1, TimeUnit.SECONDS)
	executor.allowCoreThreadTimeOut(true)

	def schedule(task: Runnable, delay: Int, unit: TimeUnit): ScheduledFuture[_] = executor.schedule(task, delay, unit)
}
