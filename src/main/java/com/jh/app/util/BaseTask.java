package com.jh.app.util;

import com.jh.app.taskcontrol.JHBaseTask;

/**
 * The task base of the components run on a ConcurrenceExcutor: doTask() off the main thread,
 * then success() or fail(message) on it.
 */
public abstract class BaseTask extends JHBaseTask {
}
