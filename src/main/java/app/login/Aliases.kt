package app.login

// Other names the Kotlin pages use for the Java click handlers.
typealias TermsClickListener = LoginClickListener
typealias MomentsClickListener = FeedbackClickListener
