package com.zentedor.base.network

import kotlinx.coroutines.Job

class JobCleanup(val hash: Int, val job: Job) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        // Drops the controller once no jobs are left for its hash
        val mutableJobs = RequestManager.jobsMap[hash]
        // With no job set for hash, nothing keeps the controller, so it is dropped now.
        if (mutableJobs == null) RequestManager.adControllersMap.remove(hash)
        else {
            mutableJobs.remove(job)
            if (mutableJobs.isEmpty()) RequestManager.adControllersMap.remove(hash)
        }
    }
}
