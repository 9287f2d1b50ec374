package com.zenvitro.app

import com.zenvitro.stubs.AndroidKeyStoreStandIn
import com.zenvitro.stubs.ApiStandIn
import org.junit.rules.ExternalResource

/**
 * Does the host's part for one run: the key store stand-in, and the API stand-in on a free local port with the app's
 * base-URL setting pointed at it. Ordered before the activity rule, so the app starts against them.
 */
class StandIns : ExternalResource() {
    val api = ApiStandIn()

    override fun before() {
        AndroidKeyStoreStandIn.install()
        // Port 0 lets the system pick a free port.
        api.start(0)
        // Set after start, since baseUrl depends on the chosen port.
        System.setProperty("studylevel.apiBaseUrl", api.baseUrl)
    }

    override fun after() = api.shutdown()
}
