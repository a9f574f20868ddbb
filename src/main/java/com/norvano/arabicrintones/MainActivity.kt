package com.norvano.arabicrintones

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

/**
 * Lists the bundled tones. A tap opens Details with the tapped index as "id" and the number of
 * bundled tones as "total", which Details needs to wrap next and previous.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val list = findViewById<ListView>(R.id.list)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, Utils.naat_names)
        list.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, Details::class.java)
                    .putExtra("id", position)
                    .putExtra("total", Utils.naat_names.size))
        }
    }
}
