/*
 * Stand-in for the Firebase Realtime Database, which no registry here serves. It reads the
 * database's JSON tree from the file that the system property firebase.database.file names
 * (stubs/database.json by default), anew at each read, and answers on the main thread after the
 * call has returned, as the real one does. It holds only the members that the app calls.
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import java.io.File

class FirebaseDatabase private constructor() {

    /** Names the node at a slash-separated path from the root of the tree. */
    fun getReference(path: String) = DatabaseReference(path)

    companion object {
        const val FILE_PROPERTY = "firebase.database.file"
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance() = instance
    }
}

class DatabaseReference internal constructor(private val path: String) {

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        Handler(Looper.getMainLooper()).post {
            val file = File(System.getProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/database.json"))
            val tree = try {
                file.reader().use { JsonParser().parse(it) }
            } catch (e: Exception) {
                listener.onCancelled(DatabaseError("$file can't be read: $e"))
                return@post
            }
            var node: JsonElement? = tree
            for (key in path.split('/').filter { it.isNotEmpty() }) {
                node = (node as? JsonObject)?.get(key)
            }
            listener.onDataChange(DataSnapshot(path.substringAfterLast('/'), node))
        }
    }
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DataSnapshot internal constructor(val key: String, private val node: JsonElement?) {

    /** The node's children in the file's order; those of an array are keyed by their index. */
    val children: Iterable<DataSnapshot>
        get() = when (node) {
            is JsonObject -> node.entrySet().map { DataSnapshot(it.key, it.value) }
            is JsonArray -> node.mapIndexed { index, child -> DataSnapshot(index.toString(), child) }
            else -> emptyList()
        }

    /** Maps the node's JSON to the class asked for, field by field; an absent node gives null. */
    fun <T> getValue(valueType: Class<T>): T? =
        if (node == null || node.isJsonNull) null else gson.fromJson(node, valueType)

    private companion object {
        val gson = Gson()
    }
}

class DatabaseError internal constructor(val message: String)
