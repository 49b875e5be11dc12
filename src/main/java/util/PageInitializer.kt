package util

/**
 * Made when the game detail page starts building its views; it holds no state.
 */
class PageInitializer
