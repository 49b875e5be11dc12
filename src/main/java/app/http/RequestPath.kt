package app.http

/**
 * The request path of an endpoint method: the same annotation Retrofit reads as the POST path,
 * so SygApp reads the path from the very annotation the request is made with.
 */
typealias RequestPath = retrofit2.http.POST
