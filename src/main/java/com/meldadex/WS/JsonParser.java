/*
 * Fills an existing object from a JSONObject by reflection, walking each key and choosing a
 * conversion from the runtime type of its value. Integers, doubles, strings, booleans, non-empty
 * integer arrays and nested objects are copied; a nested object is parsed recursively into a new
 * instance of the field's type. The same object that was passed in is returned, or null if walking
 * the keys fails outright.
 */
package com.meldadex.WS;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
    // Copies JSON values into the public fields of mClazz whose names match the keys (case-insensitive)
    public static Object parseJson( JSONObject mJsonObjParam, Object mClazz) {
        // A null JSONObject returns the target unchanged.
        if (mJsonObjParam != null) {
            try {
                Iterator<String> mKeys = mJsonObjParam.keys();
                while (mKeys.hasNext()) {
                    String mKey = mKeys.next();
                    try {
                        // getFields lists only public fields, including inherited ones, so
                        // non-public fields are never set; the lookup is repeated for every key.
                        Class<?> clazz = Class.forName(mClazz.getClass().getCanonicalName(), false, mClazz.getClass().getClassLoader());
                        Field[] fields = clazz.getFields();

                        // org.json parses whole numbers that fit an int as Integer and larger ones
                        // as Long, and Long matches no branch below, so such values are skipped; a
                        // JSON null matches no branch either, so the field keeps its current
                        // value.
                        if (mJsonObjParam.get(mKey) instanceof Integer) {
                            for (Field field : fields) {
                                if (field.getName().equalsIgnoreCase(mKey)) {
                                    if (mJsonObjParam.get(mKey) != null)
                                        field.set(mClazz, mJsonObjParam.getInt(mKey));
                                    else
                                        field.set(mClazz, 0);
                                }
                            }

                        } else if (mJsonObjParam.get(mKey) instanceof Double) {
                            for (Field field : fields) {
                                if (field.getName().equalsIgnoreCase(mKey)) {
                                    if (mJsonObjParam.get(mKey) != null)
                                        field.set(mClazz, mJsonObjParam.getDouble(mKey));
                                    else
                                        field.set(mClazz, 0.0);
                                }
                            }

                        } else if (mJsonObjParam.get(mKey) instanceof String) {
                            for (Field field : fields) {
                                if (field.getName().equalsIgnoreCase(mKey)) {
                                    // A string set on a non-String field throws here, and catching
                                    // it lets any other matching fields still be tried.
                                    try {
                                        field.set(mClazz, mJsonObjParam.getString(mKey));
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else if (mJsonObjParam.get(mKey) instanceof Boolean) {
                            for (Field field : fields) {
                                if (field.getName().equalsIgnoreCase(mKey)) {
                                    field.set(mClazz, mJsonObjParam.getBoolean(mKey));
                                }
                            }

                        } else if (mJsonObjParam.get(mKey) instanceof JSONArray) {
                            // Only a non-empty array whose first element is an Integer is copied,
                            // e.g. [1,2,3] becomes an ArrayList of 1, 2, 3, while [1.5,2] is
                            // skipped; the field must accept an ArrayList or the outer catch skips
                            // the key.
                            JSONArray mJsonArray = mJsonObjParam.getJSONArray(mKey);
                            if (mJsonArray.length() > 0) {
                                if (mJsonArray.get(0) instanceof Integer) {
                                    ArrayList<Integer> mIntArray = new ArrayList<>();
                                    for (int i = 0; i < mJsonArray.length(); i++)
                                        mIntArray.add(mJsonArray.getInt(i));
                                    for (Field field : fields) {
                                        if (field.getName().equalsIgnoreCase(mKey)) {
                                            field.set(mClazz, mIntArray);
                                        }
                                    }
                                }
                            }
                        }
                        else if (mJsonObjParam.get(mKey) instanceof JSONObject) {
                            for (Field field : fields) {
                                if (field.getName().equalsIgnoreCase(mKey)) {
                                    // The field's type needs an accessible no-argument constructor
                                    // for newInstance, otherwise the key is skipped.
                                    field.set(mClazz, JsonParser.parseJson(mJsonObjParam.getJSONObject(mKey), field.getType().newInstance()));
                                }
                            }

                        }
                    } catch (Exception mException) {
                        // A value that does not fit its field is skipped; the other keys are still copied.
                        mException.printStackTrace();
                    }
                }


            } catch (Throwable mException) {
                // Reached only if iterating the keys fails, since errors for a single key are
                // caught inside the loop.
                mException.printStackTrace();
                return null;
            }
        }
        // The caller gets back the same instance it passed in, now filled.
        return mClazz;
    }
}
