/*
 * Provider of new ValidateCnpUseCase objects, built from a ConnectivityChecker and a
 * ServiceSession taken from two raw providers. newInstance builds from instances, and create wraps
 * providers.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

public final class ValidateCnpUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public ValidateCnpUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public ValidateCnpUseCase get() {
    // Both values are cast unchecked. A mistyped provider throws ClassCastException.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static ValidateCnpUseCaseFactory create(Provider repository,
      Provider service) {
    return new ValidateCnpUseCaseFactory(repository, service);
  }

  public static ValidateCnpUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new ValidateCnpUseCase(repository, service);
  }
}
