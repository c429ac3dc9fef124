/*
 * Guice module that binds IWeatherApi to one shared OpenWeatherApi instance, so every injection
 * point gets that same object.
 */
package com.zaltarex.watch.navi;

import com.google.inject.AbstractModule;
import com.zaltarex.watch.navi.weather.IWeatherApi;
import com.zaltarex.watch.navi.weather.openweather.OpenWeatherApi;

public class AppModule extends AbstractModule {

    @Override protected void configure() {
        bind(IWeatherApi.class).toInstance(new OpenWeatherApi());
    }
}
