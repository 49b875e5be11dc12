package config

/**
 * Web page addresses.
 */
object AppUrls {
    object ApiUrls {
        /** Reservation activity page; the activity id is appended. */
        const val activityUrl = "https://app.example/activity/reserve/"
    }
}
