/*
 * Stores app data and codes as JSON strings in named private SharedPreferences files through Gson,
 * and keeps long values in the default preferences. Saving app data overwrites any earlier value,
 * while saveCode and firstTime write only when the key is absent, so the first stored value stays.
 * getAllCode decodes every entry of a file as a Code, so a file read by it should hold only codes.
 */
package coupons.sonic.drivein.burger.DB

import android.content.Context
import android.preference.PreferenceManager
import android.util.Log

import com.google.gson.Gson

import coupons.sonic.drivein.burger.Model.AppData
import coupons.sonic.drivein.burger.Model.Code

object MyShardPref {
    val gson = Gson()

    /**
     * apply writes to disk in the background, so the call returns at once; a later read in the
     * same process already sees the new value.
     */
    fun SaveAppData(context: Context, fileName: String, key:String,appData: AppData){
        val serializeAppData: String = gson.toJson(appData)
        val  settings = context.applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val editor = settings.edit()
        editor.putString(key, serializeAppData)
        editor.apply()
    }

    fun getAppData(context: Context, fileName: String, key: String):AppData?{
        val settings = context.applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)

        // Returns null when the key is missing, so callers can tell an entry that was never saved
        // from a saved one.
        if (settings.contains(key)) {
            val restoredText= settings.getString(key, null)
            return gson.fromJson<AppData>(restoredText!!, AppData::class.java)
        }
        return null
    }

    // Stores the code only if the key is not yet present
    fun saveCode(context: Context, fileName: String,key:String,code: Code):Boolean{
        val settings = context.applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        if(!settings.contains(key)){
            val serializeCode: String = gson.toJson(code)
            val editor = settings.edit()
            editor.putString(key, serializeCode)
            editor.apply()
            // True means the code was written; false means the key already existed and the stored
            // code was left unchanged.
            return true
        }
        return false

    }

    fun getAllCode(context: Context, fileName: String):ArrayList<Code>{
        val codeList = ArrayList<Code>()
        val settings = context.applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val  prefsMap = settings.all
        // Each value is turned back into text and parsed as a Code; the list follows the map's
        // iteration order, not the order of saving, and an empty file gives an empty list.
        for (entry in prefsMap) {
            val mycode = gson.fromJson<Code>(entry.value.toString(),Code::class.java)
            codeList.add(mycode)
        }
        return codeList
    }

    fun deleteCode(context: Context, fileName: String,key:String):Boolean{
        val settings = context.applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        val editor = settings.edit()
        editor.remove(key)
        // commit runs synchronously, so its result reports whether the removal reached storage.
        return editor.commit()
    }

    // Stores the value in the default preferences only if the key is not yet present
    fun firstTime(context: Context, fileName: String,key: String,value:Long) {
        val sharedPref=  PreferenceManager.getDefaultSharedPreferences(context)
        // Only the first call for a key stores its value: calls with 10 and then 20 leave 10 in
        // place.
        if (!sharedPref.contains(key)) {
            val editor = sharedPref.edit()
            editor.putLong(key, value)
            editor.commit()
        }


    }

    fun getFirstTime(context: Context, fileName: String,key: String):Long{
        val sharedPref=  PreferenceManager.getDefaultSharedPreferences(context)
        val  prefsMap = sharedPref.getAll()
        // Logs every entry of the default preferences; the loop has no effect on the returned
        // value.
        for (entry in prefsMap) {

            val key =  entry.key
            val value=  entry.value
            Log.d("getFirstTime", "$key value $value")
        }


        // Returns 0 when nothing has been stored for the key yet.
        return sharedPref.getLong(key,0L)
    }
}
