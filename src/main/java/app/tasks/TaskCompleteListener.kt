package app.tasks

import java.util.concurrent.Executor

/** Runs the task's completion listener right away on the thread that completes the task. */
internal object TaskCompleteListener {
    /**
     * There is no thread hop, so a slow listener delays whatever completes the task.
     */
    val executor: Executor = Executor { it.run() }
}
