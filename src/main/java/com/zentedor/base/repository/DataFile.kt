/*
 * Persists one Gson-serialized Data object as a UTF-8 JSON file, and the object itself is a File.
 * The object is loaded lazily on first access. FileProperty delegates expose its fields, and each
 * setter writes the whole object back to disk at once. A missing, empty or corrupt file yields an
 * object parsed from "{}".
 */
package com.zentedor.base.repository

import com.zentedor.base.logging.SdkEvents
import com.google.gson.Gson

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty

internal abstract class DataFile<Data>(dir: File, filename: String): File(dir, filename) {
    inner class FileProperty<T>(private val property: KMutableProperty1<Data, T>) {
        operator fun getValue(dataFile: DataFile<Data>, property: KProperty<*>): T {
            return this.property.get(dataFile.data)
        }

        operator fun setValue(dataFile: DataFile<Data>, property: KProperty<*>, value: T) {
            this.property.set(dataFile.data, value)
            // Every assignment rewrites the entire file, so setting several properties causes one
            // write each.
            this@DataFile.save()
        }
    }

    private val data: Data by lazy { read() }

    private fun read(): Data {
        if (!exists()) {
            return createEmptyData()
        }

        try {
            return InputStreamReader(FileInputStream(this), Charsets.UTF_8).use {
                // fromJson returns null for an empty file, which falls back to empty data.
                Gson().fromJson(it, type) ?: createEmptyData()
            }
        } catch (exception: Exception) {
            // Unreadable content is discarded and replaced with empty data
            delete()
            return createEmptyData()
        }
    }

    private fun createEmptyData(): Data {
        return Gson().fromJson("{}", type)
    }

    private fun save() {
        try {
            if (exists()) {
                // A directory at this path is deleted and replaced by an empty file before
                // writing.
                if (isDirectory) {
                    delete()
                    createNewFile()
                }
            } else {
                createNewFile()
            }

            OutputStreamWriter(FileOutputStream(this), Charsets.UTF_8).use {
                Gson().toJson(data, it)
            }
        } catch (e: IOException) {
            // A failed write removes the partial file, so a later load does not parse truncated
            // JSON.
            if (exists()) {
                delete()
            }

            SdkEvents.HandleException(e)
        }
    }

    // The Data type argument declared by the concrete subclass
    private val type: Type
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
