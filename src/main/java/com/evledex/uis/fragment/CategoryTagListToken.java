package com.evledex.uis.fragment;

import com.google.gson.reflect.TypeToken;
import com.evledex.tos.CategoryTagTO;

import java.util.List;

/**
 * gson generic type class
 */
public final class CategoryTagListToken extends TypeToken<List<CategoryTagTO>> {
}
