/*
 * Tests that Gson keeps the declared defaults for keys missing from the JSON, and that a download
 * task saved with LitePal can be found again by its url.
 */
package com.elvonex.core.beans

import com.google.gson.Gson
import com.tellerel.core.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.litepal.LitePal

class BeansTest : AppTest() {
    @Test
    fun gsonKeepsTheDefaultsOfMissingKeys() {
        // Only code, name and servers.code are given, so every other field must keep its default.
        val bean = Gson().fromJson("""{"code":1,"name":"星际","servers":{"code":1}}""", GameNewBean::class.java)
        assertEquals("星际", bean.name)
        assertEquals("", bean.aurl)
        assertEquals(listOf<String>(), bean.biaoqian)
        assertEquals(listOf<GameNewBean.Servers.Data>(), bean.servers.data)
    }

    @Test
    fun downTaskIsFoundAgainByItsUrl() {
        val task = DownTaskBean().apply { url = "http://127.0.0.1/a.apk"; state = 1; process = 42f; name = "星际" }
        assertFalse(task.isSaved)
        task.save()
        val found = LitePal.where("url = ?", "http://127.0.0.1/a.apk").findFirst(DownTaskBean::class.java)
        assertTrue(found.isSaved)
        // The three saved fields come back unchanged.
        assertEquals(listOf(1, 42f, "星际"), listOf(found.state, found.process, found.name))
        // A different url finds nothing, which shows the lookup really filters by url.
        assertNull(LitePal.where("url = ?", "http://127.0.0.1/b.apk").findFirst(DownTaskBean::class.java))
    }
}
