/*
 * Each get() returns a new ProfileAccountUseCase, using a ConnectivityChecker from repository and
 * a ServiceSession from service, both obtained through raw providers and cast. The static create
 * and newInstance mirror the constructor and get().
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

public final class ProfileAccountUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public ProfileAccountUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public ProfileAccountUseCase get() {
    // Both casts are unchecked at compile time. Wrong types fail here with ClassCastException.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static ProfileAccountUseCaseFactory create(Provider repository,
      Provider service) {
    return new ProfileAccountUseCaseFactory(repository, service);
  }

  public static ProfileAccountUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new ProfileAccountUseCase(repository, service);
  }
}
