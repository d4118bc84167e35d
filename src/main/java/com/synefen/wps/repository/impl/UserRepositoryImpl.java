/*
 * Implements UserRepository over a MyBatis-Plus service for user rows.
 */
package com.synefen.wps.repository.impl;

import com.synefen.wps.entity.User;
import com.synefen.wps.repository.UserRepository;
import com.synefen.wps.service.mappers.UserMapperService;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 用户仓库：wps_users 表
 */
@Repository
public class UserRepositoryImpl implements UserRepository {

    @Autowired
    private UserMapperService userMapperService;

    @Override
    public Optional<User> findById(Long id) {
        // getById yields null for a missing user, and that null is wrapped here as an empty
        // Optional.
        return Optional.ofNullable(userMapperService.getById(id));
    }

    @Override
    public List<User> findAllById(Collection<Long> ids) {
        // Ids with no matching row are simply absent from the result.
        return userMapperService.listByIds(ids);
    }

    @Override
    public <S extends User> S save(S entity) {
        // Acts as insert-only, so an existing user row is left unchanged and the passed entity is
        // returned as given.
        if (userMapperService.getById(entity.getId()) == null) {
            userMapperService.save(entity);
        }
        return entity;
    }
}
