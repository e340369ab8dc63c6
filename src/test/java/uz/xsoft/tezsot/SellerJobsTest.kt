/*
 * Tests diagnostics setup and the single-instance lock.
 */
package uz.xsoft.tezsot

import java.nio.file.Files.*
import kotlin.test.*
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import uz.xsoft.tezsot.core.diagnostics.*
import uz.xsoft.tezsot.core.platform.*

class SellerJobsTest {
    @Test fun diagnostics() {
        System.setProperty("tezsot.home", "${createTempDirectory("t")}")
        assertTrue(TezSotDesktopDiagnostics.install("seller"))
        // With a regular file as home, the logs directory cannot be created, so install reports
        // false.
        System.setProperty("tezsot.home", "${createTempFile("f", "")}")
        assertFalse(TezSotDesktopDiagnostics.install("seller"))
    }

    @Test fun singleInstance() = runBlocking {
        val first = DesktopSingleInstance.acquire("test")!!
        // onSubscription runs the second acquire only after the collector is listening, so its
        // wake-up connection arrives as an activation.
        withTimeout(5000) { first.activations.onSubscription { assertNull(DesktopSingleInstance.acquire("test")) }.first() }
        first.release()
        // After release the port is free again.
        DesktopSingleInstance.acquire("test")!!.release()
    }
}
