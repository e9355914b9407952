/*
 * Shows a scrolling list of embedded YouTube players. Each string in videos is used as a video id,
 * and every bound row loads an iframe for that id's embed page into its WebView, with JavaScript
 * turned on for the player.
 */
package com.calrolin.quizpatente.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.recyclerview.widget.RecyclerView

import com.calrolin.quizpatente.R

class VideoAdapter(private val videos: List<String>) :
    RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val webView: WebView = itemView.findViewById(R.id.webViewYouTube)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_video, parent, false)
        return VideoViewHolder(view)
    }

    override fun getItemCount(): Int = videos.size

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val videoId = videos[position]

        with(holder.webView) {
            settings.javaScriptEnabled = true
            val html = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + videoId +
                "\" frameborder=\"0\" allowfullscreen></iframe>"
            // The https base URL built from the app's package name gives the inline HTML a real
            // origin to load the embed under. Each bind reloads the WebView, so a recycled row
            // shows the id for its new position.
            loadDataWithBaseURL("https://${context.packageName}", html, "text/html", "utf-8", null)
        }
    }
}
