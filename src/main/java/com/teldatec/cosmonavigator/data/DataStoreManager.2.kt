/*
 * Exposes a single Preferences DataStore, saved under one fixed file name, as an extension on any
 * Context.
 */
package com.teldatec.cosmonavigator.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The preferencesDataStore delegate builds one shared instance per process, so every Context
 * reaches the same store.
 */
internal val Context.cosmoDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "cosmonavigator_preferences"
)
