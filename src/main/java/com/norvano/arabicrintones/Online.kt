/*
 * Shows the online tone names from Utils.online_naat_name in a plain list and turns a tap into an
 * Online_Play launch that carries only the row index.
 */
package com.norvano.arabicrintones

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

/**
 * Lists the online tones. A tap opens Online_Play with the tapped index as "id".
 */
class Online : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online)
        val list = findViewById<ListView>(R.id.list)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, Utils.online_naat_name)
        // Unlike MainActivity's tap, no "total" extra is sent; only the row index travels.
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, Online_Play::class.java).putExtra("id", position))
        }
    }
}
