package com.evledex.nets;

import com.google.gson.Gson;

import app.net.GsonConverter;

/**
 * Gson 解析工厂: reads and writes JSON bodies with the given Gson.
 */
public class JsonConverterFactory extends GsonConverter {

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private JsonConverterFactory(Gson gson) {
        super(gson);
    }
}
