/*
 * The companion delegates every Repository member to one RepositoryImpl, so calls on Repository
 * itself act on that single instance.
 */
package com.zentedor.base.repository

import android.content.Context

interface Repository: Cache {
    var context: Context
    var debug: Boolean
    var test: Boolean

    fun init(context: Context)

    fun <R> async(block: suspend Repository.() -> R, callback: ((R) -> Unit)? = null)

    suspend fun <R> get(block: suspend Repository.() -> R): R

    companion object: Repository by RepositoryImpl()
}
