/*
 * Each get() builds a fresh ValidateCuiUseCase from the ConnectivityChecker and ServiceSession
 * that the two raw providers yield. create and newInstance give static access to the same steps.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

public final class ValidateCuiUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public ValidateCuiUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public ValidateCuiUseCase get() {
    // Providers are queried on every call. A value of the wrong type throws ClassCastException.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static ValidateCuiUseCaseFactory create(Provider repository,
      Provider service) {
    return new ValidateCuiUseCaseFactory(repository, service);
  }

  public static ValidateCuiUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new ValidateCuiUseCase(repository, service);
  }
}
