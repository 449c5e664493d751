package app.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Timeout clause for a session: once [timeMillis] milliseconds have passed, the session is offered
 * this id's pending request. A zero or negative time selects it at once, while it registers.
 */
class RequestId(private val timeMillis: Long) {

    /**
     * Built anew on each call. Every instance reports this RequestId as its clause object, and the
     * timer selects with that same object.
     */
    fun pendingRequest(): PendingRequest = object : PendingRequest {
        override fun regFunc(): Function3<Any?, Any?, Any?, Any?> = { _, session, _ -> register(session as Session) }

        // The clause carries no result, so processing always yields null.
        override fun processResFunc(): Function3<Any?, Any?, Any?, Any?> = { _, _, _ -> null }

        override fun onCancellationConstructor(): Function3<Any?, Any?, Any?, Any?>? = null

        override fun clauseObject(): Any = this@RequestId
    }

    private fun register(session: Session) {
        if (timeMillis <= 0) {
            session.selectInRegistrationPhase(Unit)
            return
        }
        // The timer runs in the session's context. It is cancelled when the session completes, so
        // a session settled by another clause is not offered this one later.
        val timer = CoroutineScope(session.context).launch {
            delay(timeMillis)
            session.trySelect(this@RequestId, Unit)
        }
        session.disposeOnCompletion(DisposableHandle { timer.cancel() })
    }
}
