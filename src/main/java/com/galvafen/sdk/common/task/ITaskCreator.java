/*
 * Builds a task for a given name, leaving the meaning of each name to implementations.
 */
package com.galvafen.sdk.common.task;

public interface ITaskCreator {
    Task createTask(String name);
}
