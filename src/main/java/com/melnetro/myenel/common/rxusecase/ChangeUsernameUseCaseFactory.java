/*
 * Raw javax.inject.Provider that, on each get(), takes a ConnectivityChecker from the first
 * provider and a ServiceSession from the second, casts them, and builds a new
 * ChangeUsernameUseCase. create and newInstance are the static equivalents.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

public final class ChangeUsernameUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public ChangeUsernameUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public ChangeUsernameUseCase get() {
    // A provider yielding any other type makes the cast throw ClassCastException.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static ChangeUsernameUseCaseFactory create(Provider repository,
      Provider service) {
    return new ChangeUsernameUseCaseFactory(repository, service);
  }

  public static ChangeUsernameUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new ChangeUsernameUseCase(repository, service);
  }
}
