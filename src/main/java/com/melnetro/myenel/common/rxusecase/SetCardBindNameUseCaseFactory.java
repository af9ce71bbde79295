/*
 * Creates a SetCardBindNameUseCase on each get(), casting the first provider's value to
 * ConnectivityChecker and the second's to ServiceSession. create stores the providers, and
 * newInstance builds from already obtained instances.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

public final class SetCardBindNameUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public SetCardBindNameUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public SetCardBindNameUseCase get() {
    // Nothing is cached, so every call asks both providers again and returns a new use case.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static SetCardBindNameUseCaseFactory create(Provider repository,
      Provider service) {
    return new SetCardBindNameUseCaseFactory(repository, service);
  }

  public static SetCardBindNameUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new SetCardBindNameUseCase(repository, service);
  }
}
