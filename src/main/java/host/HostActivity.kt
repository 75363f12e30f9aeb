package host

import androidx.appcompat.app.AppCompatActivity

/** The activity the Unity manager works with (the game activity). */
typealias HostActivity = AppCompatActivity
