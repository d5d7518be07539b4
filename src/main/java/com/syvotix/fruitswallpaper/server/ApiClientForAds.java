package com.syvotix.fruitswallpaper.server;

/**
 * The app information comes from the same server, so this shares ApiClient's client.
 */
public class ApiClientForAds extends ApiClient {
}
