package org.mygson;

/**
 * Stand-in for the relocated copy of Gson that the SDK was built against: hands on to the real
 * com.google.gson.Gson.
 */
public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
