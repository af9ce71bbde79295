/*
 * On each get(), asks the repository provider for a ConnectivityChecker and the service provider
 * for a ServiceSession, casts both, and returns a new ValidateCfeAttributesUseCase. create and
 * newInstance are static shortcuts for these same steps.
 */
package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

public final class ValidateCfeAttributesUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public ValidateCfeAttributesUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public ValidateCfeAttributesUseCase get() {
    // A provider of the wrong type fails here with ClassCastException, not when the factory is
    // built.
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static ValidateCfeAttributesUseCaseFactory create(Provider repository,
      Provider service) {
    return new ValidateCfeAttributesUseCaseFactory(repository, service);
  }

  public static ValidateCfeAttributesUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new ValidateCfeAttributesUseCase(repository, service);
  }
}
