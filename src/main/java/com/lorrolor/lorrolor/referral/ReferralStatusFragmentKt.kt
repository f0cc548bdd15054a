package com.lorrolor.lorrolor.referral
