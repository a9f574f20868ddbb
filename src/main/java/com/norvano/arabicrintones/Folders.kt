package com.norvano.arabicrintones

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

/**
 * The hub that Splash opens: one entry leads to the bundled tones (MainActivity), the other to
 * the online tones (Online).
 */
class Folders : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_folders)
        findViewById<Button>(R.id.bundled).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }
        findViewById<Button>(R.id.online).setOnClickListener {
            startActivity(Intent(this, Online::class.java))
        }
    }
}
