/*
 * Keeps a process-wide, mutable map of string configuration values, shared through a singleton
 * object.
 */
package com.calrolin.quizpatente.utils

class FirebaseConfig {

    object ConfigValuesSingleton {
        var configValues: HashMap<String, String> = HashMap()
    }
}
