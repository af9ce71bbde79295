package com.melnetro.myenel.common.rxusecase;

import app.biometric2.ServiceSession;
import javax.inject.Provider;
import connectivity.ConnectivityChecker;

/**
 * Each get() builds a new ValidateCfeAttributesUseCase. The first provider must yield a
 * ConnectivityChecker and the second a ServiceSession, or the cast throws ClassCastException.
 */
public final class InvoiceUseCaseFactory implements Provider {
  private final Provider repository;

  private final Provider service;

  public InvoiceUseCaseFactory(Provider repository,
      Provider service) {
    this.repository = repository;
    this.service = service;
  }

  @Override
  public ValidateCfeAttributesUseCase get() {
    return newInstance((ConnectivityChecker) repository.get(), (ServiceSession) service.get());
  }

  public static InvoiceUseCaseFactory create(Provider repository,
      Provider service) {
    return new InvoiceUseCaseFactory(repository, service);
  }

  public static ValidateCfeAttributesUseCase newInstance(ConnectivityChecker repository,
      ServiceSession service) {
    return new ValidateCfeAttributesUseCase(repository, service);
  }
}
