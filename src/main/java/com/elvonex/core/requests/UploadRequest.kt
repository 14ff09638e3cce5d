package com.elvonex.core.requests

import com.elvonex.core.beans.Code
import com.elvonex.core.net.Http
import java.io.File

object UploadRequest {
    /** Sends the file; cb gets the address the server keeps it at. */
    @JvmStatic
    fun uploadImage(file: File, cb: (String) -> Unit) =
        Http.request<Code<String>>("upload", "image", file = file) { answer -> answer?.data?.let(cb) }
}
