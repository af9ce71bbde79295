/*
 * Builds a new LogoutUseCase on each get() from four raw providers. They must yield, in order, a
 * ConnectivityChecker, a ServiceSession, a MessageHandler, and, from the one named settings, a
 * RevokeTokenUseCase. create wraps the providers, and newInstance takes the four instances
 * directly.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import com.melnetro.myenel.notifications.MessageHandler;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

public final class LogoutUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  private final Provider notifier;

  private final Provider settings;

  public LogoutUseCaseFactory(Provider repository, Provider service,
      Provider notifier, Provider settings) {
    this.repository = repository;
    this.service = service;
    this.notifier = notifier;
    this.settings = settings;
  }

  @Override
  public LogoutUseCase get() {
    // Argument order must match LogoutUseCase's constructor. A provider of the wrong type throws
    // ClassCastException here.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get(), (MessageHandler) notifier.get(), (RevokeTokenUseCase) settings.get());
  }

  public static LogoutUseCaseFactory create(Provider repository,
      Provider service, Provider notifier,
      Provider settings) {
    return new LogoutUseCaseFactory(repository, service, notifier, settings);
  }

  public static LogoutUseCase newInstance(ConnectivityChecker repository, ServiceSession service,
      MessageHandler notifier, RevokeTokenUseCase settings) {
    return new LogoutUseCase(repository, service, notifier, settings);
  }
}
