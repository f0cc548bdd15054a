package com.lorrolor.lorrolor.categories
