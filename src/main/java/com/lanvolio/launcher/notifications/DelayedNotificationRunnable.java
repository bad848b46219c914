/*
 * Carries one posted notification to the service's sendNotification. The handler runs it one
 * second after onNotificationPosted queues it.
 */
package com.lanvolio.launcher.notifications;

import android.service.notification.StatusBarNotification;

class DelayedNotificationRunnable implements Runnable {

  private final NotificationService service;
  private final StatusBarNotification notification;

  DelayedNotificationRunnable(NotificationService service, StatusBarNotification sbn) {

    this.service = service;
    notification = sbn;
  }

  @Override
  public void run() {

    service.sendNotification(notification);
  }
}
