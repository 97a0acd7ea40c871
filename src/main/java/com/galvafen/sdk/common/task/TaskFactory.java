/*
 * Caches Task instances by name, creating each through the supplied ITaskCreator on first request
 * and returning that same instance afterwards; synchronized keeps concurrent callers from creating
 * two instances for one name.
 */
package com.galvafen.sdk.common.task;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务池。
 */
public final class TaskFactory {

  private Map<String, Task> mTasks = new HashMap<>();
  private ITaskCreator mTaskCreator;

  public TaskFactory(ITaskCreator taskCreator) {
    this.mTaskCreator = taskCreator;
  }

  /**
   * 根据每个{@link Task}的唯一名字来获取{@link Task}实例。 如果之前曾获取并保存在任务池，则直接返回该实例。反之，将会重新创建并返回。
   *
   * @param taskName 实例名字
   * @return 任务实例
   */
  public synchronized Task getTask(String taskName) {

    Task task = mTasks.get(taskName);
    if (task != null) {
      return task;
    }

    task = mTaskCreator.createTask(taskName);

    // A null from the creator throws before anything is stored, so a later call with the same name
    // asks the creator again.
    if (task == null) {
      throw new IllegalArgumentException("Create task fail, there is no task corresponding to the task name. Make sure " +
          "you have create a task instance in TaskCreator.");
    }

    mTasks.put(taskName, task);

    return task;
  }
}
