package com.elvonex.core.beans

/** The lower part of a game's detail page: description, welfare text, games alike, screenshots and video. */
data class GameBottomDetail(
    val code: Int = 0,
    val message: String = "",
    val content: String = "",
    val fuli: String? = null,
    val cnlike: ArrayList<Cnlike> = arrayListOf(),
    val imgs: Imgs = Imgs()
) {
    data class Cnlike(val id: String = "", val name: String = "", val icon: String = "")

    data class Imgs(val imgs: ArrayList<String> = arrayListOf(), val video: Video = Video())

    data class Video(val video_url: String = "", val video_pic: String = "")
}
