package com.garvanor.qqpu;

import android.app.Activity;

//активити, над которой показываем диалог выхода
public class AppHolder {

    /**
     * This is null until a screen assigns it, and a static field keeps that activity reachable.
     */
    public static Activity instance;
}
