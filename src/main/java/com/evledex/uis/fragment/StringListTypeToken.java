/*
 * Captures List<String> as a Type so Gson can parse stored history.
 */
package com.evledex.uis.fragment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {
}
